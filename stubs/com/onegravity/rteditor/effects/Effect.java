/*
 * Stand-in for the rich-text editor library's effect type (com.onegravity.rteditor, not served
 * here): an effect makes the Android span that carries its value.
 */
package com.onegravity.rteditor.effects;

public interface Effect<V> {

    Object createSpan(V value);
}
