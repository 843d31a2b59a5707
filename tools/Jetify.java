import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.Set;

/**
 * java -cp <jetifier-processor + deps> Jetify.java OUT_DIR LIB...
 * Like AGP's android.enableJetifier=true: rewrites android.support.* references (classes, layouts, manifest)
 * of every non-androidx library to androidx.*, writing OUT_DIR/<name>; prints one path per LIB, in order.
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // args[0] is the output folder, and the libraries start at index 1.
        for (int i = 1; i < args.length; i++) {
            File in = new File(args[i]);
            if (processor.isNewDependencyFile(in)) {          // androidx.* artifact: leave alone
                // The input path is printed unchanged so the output keeps one line per LIB, in
                // order.
                System.out.println(in);
                continue;
            }
            // The index prefix keeps outputs apart when two libraries share a file name, as in
            // 3-lib.aar.
            File out = new File(args[0], i + "-" + in.getName());
            processor.transform2(Set.of(new FileMapping(in, out)), true, false);
            System.out.println(out);
        }
    }
}
