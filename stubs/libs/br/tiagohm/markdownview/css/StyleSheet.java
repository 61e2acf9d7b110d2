// Stand-in for MarkdownView (br.tiagohm.markdownview, not served here): only what the app calls.
package br.tiagohm.markdownview.css;

public interface StyleSheet {

    /** The style sheet as an HTML element for the page head. */
    String toHTML();
}
