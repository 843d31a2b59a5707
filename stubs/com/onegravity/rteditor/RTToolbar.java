/*
 * Stand-in for the rich-text editor library's toolbar type (com.onegravity.rteditor, not served
 * here). The editor's layout has none, which EditorActivity allows.
 */
package com.onegravity.rteditor;

public interface RTToolbar {
}
