/*
 * Markwon TagHandler for the font tag: each tag gets an AbsoluteSizeSpan of the constructor's
 * pixel size and a ForegroundColorSpan over its start-to-end range. parsePositionColor checks the
 * color attribute, using patternStrArr to find a six-digit hex value. It always yields a "#rrggbb"
 * string, falling back to "#000000", so Color.parseColor receives well-formed input.
 */
package com.calterio.aichat.xm.business.message.view.markdown.html;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class FontTagHandler extends TagHandler {
    private final int fontTextSize;

    public FontTagHandler(int fontTextSize) {
        this.fontTextSize = fontTextSize;
    }

    private static String[] arrListToStr(ArrayList<String> list) {
        String[] arr = new String[list.size()];
        list.toArray(arr);
        return arr;
    }

    @Override
    @NonNull
    @NotNull
    public Collection<String> supportedTags() {
        return Collections.singleton("font");
    }

    @Override
    public void handle(@NonNull MarkwonVisitor visitor, @NonNull MarkwonHtmlRenderer renderer, @NonNull HtmlTag tag) {
        // The size span is applied whatever the attributes are, so every font tag gets
        // fontTextSize even when it has no color.
        visitor.builder().setSpan(new AbsoluteSizeSpan(fontTextSize), tag.start(), tag.end());
        String position = tag.attributes().get("color");
        String color = parsePositionColor(position);
        visitor.builder().setSpan(new ForegroundColorSpan(Color.parseColor(color)), tag.start(), tag.end());
    }

    private static String parsePositionColor(@Nullable String position) {
        String color = "#000000";
        if (TextUtils.isEmpty(position)) {
            return color;
        } else {
            try {
                Objects.requireNonNull(position);
                // Anchored at both ends, so the whole attribute must be exactly six hex digits
                // with an optional leading '#'. For example, "ff8800" becomes "#ff8800", while
                // "#f80" or "red" find no match and give black.
                String regx = "^#{0,1}[a-fA-F\\d]{6}$";
                String[] regexStr = patternStrArr(position, regx);
                if (regexStr == null){
                    return color;
                }
                color = regexStr[0];
                if (!color.startsWith("#")) {
                    color = String.format("%s%s", "#", color);
                }
                return color;
            } catch (NumberFormatException n) {
                n.toString();
            }
            return color;
        }
    }

    /**
     * Collects every match of patternStr in srcStr, in order, and returns null when nothing
     * matches or when compiling or matching throws, so a non-null result is never empty.
     */
    public static String[] patternStrArr(@NotNull String srcStr, @NonNull String patternStr) {
        try {
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(srcStr);
            ArrayList<String> strList = new ArrayList<>();

            while (matcher.find()) {
                strList.add(matcher.group());
            }

            if (!strList.isEmpty()) {
                return arrListToStr(strList);
            }
        } catch (Exception e) {
            String.valueOf(e);
        }
        return null;
    }
}
