/*
 * Builds HTML page fragments as plain strings and shows the finished page in an Android WebView.
 * Callers concatenate the pieces in document order (html open, tag_head, body open, content tags,
 * body and html close) and pass the result to loadData. Values are inserted verbatim, with no
 * escaping. Collapsible sections rely on the script emitted by tag_head, and their javascript:
 * links only run when enableJavaScript has been applied to the view.
 */
package com.dranenix.synonymous.common;

import android.webkit.WebView;

import java.util.ArrayList;

public class HtmlHelpers {
	
	public static void enableJavaScript(WebView view) {
		view.getSettings().setJavaScriptEnabled(true);
	}

	public static void loadData(WebView view, String html) {
		String mimeType = "text/html";
		String encoding = "utf-8";
		// Null base and history URLs; the page is decoded as UTF-8, matching the meta charset
		// written by tag_head.
		view.loadDataWithBaseURL(null, html, mimeType, encoding, null);
	}
	
	public static String tag_h1(String value) {
		return "<h1 align=\"center\">" + value + "</h1>";
	}

	/**
	 * div_id names the hidden div, and div_id plus "1" names the arrow span, the same rule
	 * showOrHide uses (for example "syn" gives div "syn" and span "syn1"). The div starts with
	 * display:none, so it stays open until tag_h2_collapsableSectionClose supplies the closing
	 * tag.
	 */
	public static String tag_h2_collapsableSectionOpen(String title, String div_id) {
		return "<h2><a class=\"section\" href=\"javascript:showOrHide('" + div_id + "')\">" + "&nbsp;<span id=\"" + div_id + "1\">&or;</span>&nbsp;" +
				title + "</a></h2><div id=\"" + div_id + "\" style=\"display:none;\">";
	}

	public static String tag_h2_collapsableSectionClose() {
		return "</div>";
	}

	public static String tag_p(String value) {
		return "<p>" + value + "</p>";
	}
	
	public static String tag_b(String value) {
		return "<b>" + value + "</b>";
	}
	
	/**
	 * An empty array yields "<ul></ul>".
	 */
	public static String tag_ul(String[] elements) {
		String lis = "<ul>";
		for (int i = 0; i < elements.length; i++) {
			lis += "<li>" + elements[i] + "</li>";
		}
		lis += "</ul>";
		return lis;
	}
	
	/**
	 * Writes one header row, then the data rows. Row lengths are not checked against the header
	 * count.
	 */
	public static String tag_table(String[] th, ArrayList<ArrayList<String>> td) {
		return tag_table_open() + tag_table_th(th) + tag_table_td(td) + tag_table_close();
	}
	
	private static String tag_table_open() {
		return "<table style=\"width:100%\">";
	}
	
	private static String tag_table_close() {
		return "</table>";
	}
	
	private static String tag_table_th(String[] th) {
		String html = "<tr>";
		for (int i = 0; i < th.length; i++) {
			html += "<th>" + th[i] + "</th>";
		}
		html += "</tr>";
		return html;
	}
	
	private static String tag_table_td(ArrayList<ArrayList<String>> td) {
		String html = "";
		for (ArrayList<String> row : td) {
			html += "<tr>";
			for (String element : row) {
				// nowrap keeps each cell's text on a single line, so wide rows widen the table
				// instead of wrapping.
				html += "<td style=\"white-space:nowrap\">" + element + "</td>";
			}
			html += "</tr>";
		}
		return html;
	}
	
	/**
	 * Same as the other overload, but with no header row.
	 */
	public static String tag_table(ArrayList<ArrayList<String>> td) {
		return tag_table_open() + tag_table_td(td) + tag_table_close();
	}
	
	public static String tag_html_open() {
		return "<html>";
	}

	public static String tag_html_close() {
		return "</html>";
	}

	public static String tag_body_open() {
		return "<body>";
	}

	public static String tag_body_close() {
		return "</body>";
	}

	public static String tag_head() {
		return "<head>\n    <meta charset=\"UTF-8\">\n" + tag_head_style() + tag_head_script() + "</head>";
	}

	private static String tag_head_style() {
		String style = "<style type=\"text/css\">h1 {" +
				"   background-color: #E0E0E0;" +
		 		"    font-family: \"HelveticaNeue-Light\", \"Helvetica Neue Light\", \"Helvetica Neue\", Helvetica, Arial, \"Lucida Grande\", sans-serif;" +
		 		"}" +
		 		"h2 {" +
		 		"    font-family: \"HelveticaNeue-Light\", \"Helvetica Neue Light\", \"Helvetica Neue\", Helvetica, Arial, \"Lucida Grande\", sans-serif;" +
		 		"}" +
				"body {" +
		"    color:black;" +
		"    font-family: \"HelveticaNeue-Light\", \"Helvetica Neue Light\", \"Helvetica Neue\", Helvetica, Arial, \"Lucida Grande\", sans-serif;" +
		"}" +
		"a.section:link {" +
		"    color:black;" +
		"    text-decoration:none;" +
		"}" +
		"a.section:visited {" +
		"    color:black;" +
		"    text-decoration:none;" +
		"}" +
		"a.section:active {" +
		"    color:black;" +
		"    text-decoration:none;" +
		"}" +
		"a:link { color: #FF0000; }" +
		"a:visited { color: #FF0000; }" +
				"table, th, td {" +
		 		"    border: 1px solid black;" +
		 		"    border-collapse: collapse;" +
		 		"}" +
		 		"th, td {" +
		 		"    padding: 15px;" +
		 		"}" +
		 		"th {" +
		 		"    text-align: left;" +
		 		"}" +
				"</style>";
		return style;
	}

	private static String tag_head_script() {
		// showOrHide treats any display other than "block" as hidden. Because sections start with
		// display:none, the first click shows the div and swaps the arrow to &and;; the next click
		// hides it and restores &or;.
		String script = "<script language=\"JavaScript\" type=\"text/javascript\">" +
		"function hide(d) {" +
		"    document.getElementById(d).style.display = \"none\";" +
		"}" +
		"function show(d) {" +
		"    document.getElementById(d).style.display = \"block\";" +
		"}" +
		"function ortoand(d) {" +
		"    var v = document.getElementById(d);" +
		"    v.innerHTML = \"&and;\";" +
		"}" +
		"function andtoor(d) {" +
		"    var v = document.getElementById(d);" +
		"    v.innerHTML = \"&or;\";" +
		"}" +
		"function showOrHide(d) {" +
		"    var spanval = d + \"1\";" +
		"    if (document.getElementById(d).style.display == \"block\") {" +
		"        andtoor(spanval);" +
		"        hide(d);" +
		"    } else {" +
		"        ortoand(spanval);" +
		"        show (d);" +
		"    }" +
		"}" +
		"</script>";
		return script;
	}
}
