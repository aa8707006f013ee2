package com.telvotia.fippedclassroom.vote.utils;

/**
 * 去掉投票规则里的html标签: line breaks become new lines, other tags are dropped.
 */
public class HtmlFilterUtil {

    public static String DeleteHTML(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n")
                .replaceAll("<[^>]*>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&").trim();
    }
}
