#!/bin/sh
# Called by pom.xml (exec-maven-plugin, phase generate-sources), working directory = project basedir.
#   $1  file written by dependency:build-classpath with includeTypes=aar (':'-separated .aar paths, Maven order)
#   $2  ${project.build.directory}
#   $3  extra R packages of the app itself, ':'-separated
#   $4  classpath containing jetifier-processor (exec-maven-plugin <classpath/> + plugin dependency)
# 1. jetify non-androidx AARs (support library -> androidx), like AGP's android.enableJetifier=true
# 2. unzip every AAR; unzip its classes.jar + libs/*.jar into target/classes (javac + surefire see them)
# 3. run Debian's aapt v1 once: R.java for the app + every AAR package, and target/app.apk for Robolectric
set -eu
T=$2; PKGS=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar" "$T/jetified" "$T/generated-sources/r" "$T/app.apk"
mkdir -p "$T/aar" "$T/jetified" "$T/classes" "$T/generated-sources/r"

AARS=$(java -cp "$4" "$(dirname "$0")/Jetify.java" "$T/jetified" $(tr ':' ' ' < "$1"))

RES=""; VALUES=""; i=0
for aar in $AARS; do
  i=$((i + 1))
  d="$T/aar/$(printf %03d $i)-$(basename "$aar" .aar)"   # numbered: keeps Maven order, no name clashes
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES="$RES -S $d/res"
    VALUES="$VALUES $(find "$d/res" -path '*/values*' -name '*.xml' | sort | tr '\n' ' ')"
  fi
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then   # library has an R class
    PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
rm -rf "$T/classes/META-INF" "$T/classes/module-info.class"   # a module-info.class would switch surefire to the module path

if [ -n "$VALUES" ]; then
  # aapt v1 does not know the <id name=".."/> tag, and refuses a 2nd definition of an enum/flag attr:
  # keep the first (highest-priority) definition and turn later ones into plain references.
  perl -0777 -pi -e 's{<id name=}{<item type="id" name=}g;
    s{<attr\b([^>]*)(?<!/)>(.*?)</attr>}{my ($x, $y) = ($1, $2); my ($n) = $x =~ /\bname="([^"]+)"/;
      $seen{$n}++ ? "<attr name=\"$n\"/>" : "<attr$x>$y</attr>"}gse' $VALUES
fi

# -S order = priority: app res first, then AARs in Maven dependency order.
if ! aapt package -f -m --auto-add-overlay \
    -I "$FRAMEWORK" -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    --extra-packages "${PKGS#:}" \
    -J "$T/generated-sources/r" -F "$T/app.apk" > "$T/aapt.log" 2>&1; then
  cat "$T/aapt.log" >&2; exit 1
fi
grep -v 'nothing matches overlay file' "$T/aapt.log" || true
