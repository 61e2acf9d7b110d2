// Stand-in for MarkdownView (br.tiagohm.markdownview, not served here): only what the app calls.
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.tiagohm.markdownview.css.StyleSheet;

/**
 * A WebView that shows Markdown: headings, paragraphs, lists, block quotes, code, rules, emphasis,
 * links and images.
 */
public class MarkdownView extends WebView {

    private final List<StyleSheet> mStyleSheets = new ArrayList<>();
    private boolean mEscapeHtml = true;

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarkdownView addStyleSheet(StyleSheet s) {
        if (s != null && !mStyleSheets.contains(s)) mStyleSheets.add(s);
        return this;
    }

    /** When true (the default), HTML in the text is shown as text rather than rendered. */
    public MarkdownView setEscapeHtml(boolean flag) {
        mEscapeHtml = flag;
        return this;
    }

    public void loadMarkdown(String text) {
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
        for (StyleSheet s : mStyleSheets) html.append(s.toHTML());
        html.append("</head><body>").append(toHtml(text == null ? "" : text)).append("</body></html>");
        loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    /**
     * This stub converts only headings, paragraphs, flat lists, block quotes, fenced code, rules,
     * emphasis, links and images with its own line rules, and leaves tables, nested lists and
     * other syntax as plain paragraph text; the library renders with a full Markdown parser and
     * extensions such as tables.
     */
    private String toHtml(String markdown) {
        StringBuilder out = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        String list = null;
        boolean code = false;
        boolean previousEndsWithSpaces = false;
        for (String line : markdown.replace("\r\n", "\n").split("\n", -1)) {
            if (line.trim().startsWith("```")) {
                paragraph = flush(out, paragraph);
                list = closeList(out, list);
                out.append(code ? "</code></pre>" : "<pre><code>");
                code = !code;
                continue;
            }
            if (code) {
                out.append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append('\n');
                continue;
            }
            boolean hardBreak = previousEndsWithSpaces;
            previousEndsWithSpaces = line.endsWith("  ");
            String trimmed = line.trim();
            Matcher heading = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*$").matcher(trimmed);
            Matcher bullet = Pattern.compile("^[-*+]\\s+(.*)$").matcher(trimmed);
            Matcher numbered = Pattern.compile("^\\d+[.)]\\s+(.*)$").matcher(trimmed);
            if (trimmed.isEmpty()) {
                paragraph = flush(out, paragraph);
                list = closeList(out, list);
            } else if (trimmed.matches("^([-*_])(\\s*\\1){2,}$")) {
                paragraph = flush(out, paragraph);
                list = closeList(out, list);
                out.append("<hr/>");
            } else if (heading.matches()) {
                paragraph = flush(out, paragraph);
                list = closeList(out, list);
                int level = heading.group(1).length();
                out.append("<h").append(level).append('>').append(inline(heading.group(2))).append("</h").append(level).append('>');
            } else if (bullet.matches() || numbered.matches()) {
                paragraph = flush(out, paragraph);
                String tag = bullet.matches() ? "ul" : "ol";
                if (!tag.equals(list)) {
                    list = closeList(out, list);
                    out.append('<').append(tag).append('>');
                    list = tag;
                }
                out.append("<li>").append(inline(bullet.matches() ? bullet.group(1) : numbered.group(1))).append("</li>");
            } else if (trimmed.startsWith(">")) {
                paragraph = flush(out, paragraph);
                list = closeList(out, list);
                out.append("<blockquote><p>").append(inline(trimmed.substring(1).trim())).append("</p></blockquote>");
            } else {
                list = closeList(out, list);
                if (paragraph.length() > 0) paragraph.append(hardBreak ? "<br/>" : " ");
                paragraph.append(inline(trimmed));
            }
        }
        flush(out, paragraph);
        closeList(out, list);
        if (code) out.append("</code></pre>");
        return out.toString();
    }

    private StringBuilder flush(StringBuilder out, StringBuilder paragraph) {
        if (paragraph.length() > 0) out.append("<p>").append(paragraph).append("</p>");
        return new StringBuilder();
    }

    private String closeList(StringBuilder out, String list) {
        if (list != null) out.append("</").append(list).append('>');
        return null;
    }

    private String inline(String text) {
        String s = escape(text);
        s = s.replaceAll("`([^`]+)`", "<code>$1</code>");
        s = s.replaceAll("!\\[([^\\]]*)\\]\\(([^)\\s]+)[^)]*\\)", "<img src=\"$2\" alt=\"$1\"/>");
        s = s.replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)[^)]*\\)", "<a href=\"$2\">$1</a>");
        s = s.replaceAll("(\\*\\*|__)(.+?)\\1", "<strong>$2</strong>");
        s = s.replaceAll("(?<![\\w*])([*_])(?!\\s)(.+?)(?<!\\s)\\1(?![\\w*])", "<em>$2</em>");
        return s;
    }

    private String escape(String text) {
        if (!mEscapeHtml) return text;
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
