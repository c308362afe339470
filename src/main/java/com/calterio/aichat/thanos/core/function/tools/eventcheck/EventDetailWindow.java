/*
 * Full-screen, focusable popup showing one ReportEvent: its code, its time to the second, and two
 * key = value listings sorted by key, built from the click event's attributes and basic info. The
 * constructor stores the event and context before calling initViews, which inflates the layout and
 * fills every view at once. The content therefore shows the event as it was when the popup was
 * constructed.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.calterio.aichat.thanos.core.R;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

import utils.TimeUtils;

public class EventDetailWindow extends PopupWindow {

    public LayoutInflater inflater;

    public Context context;

    public eventstore.ReportEvent event;

    public TextView eventCodeView;

    public TextView eventTimeView;

    public TextView attributeLabelView;

    public TextView attributeContentView;

    public TextView basicLabelView;

    public TextView basicContentView;
    public EventDetailWindow(Context context, eventstore.ReportEvent event) {
        super(context);
        this.event = event;
        this.context = context;
        initViews();
    }

    public final void initViews() {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the size comes from the match-parent settings below.
        View view = inflater.inflate(R.layout.mt_event_detail_layout, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable lets the popup take input and be dismissed with the back key.
        setFocusable(true);
        eventCodeView = view.findViewById(R.id.eventCode);
        eventTimeView = view.findViewById(R.id.eventTime);
        attributeLabelView = view.findViewById(R.id.attributeLabel);
        attributeContentView = view.findViewById(R.id.attributeContent);
        basicLabelView = view.findViewById(R.id.basicLabel);
        basicContentView = view.findViewById(R.id.basicContent);

        events.ClickEvent clickEvent = event.getClickEvent();

        eventCodeView.setText("Event Code: " + event.getEventCode());
        eventTimeView.setText("Time: " + TimeUtils.format(event.getTime(), "yyyy-MM-dd HH:mm:ss"));
        attributeContentView.setText(buildDetailText(clickEvent.getAttributes()));
        basicContentView.setText(buildDetailText(clickEvent.getBasicInfo()));

    }

    /**
     * Builds one line per key, with the key shown bold and colored. For example, {b=2, a=1}
     * becomes "a = 1\nb = 2\n".
     */
    public final <T> SpannableStringBuilder buildDetailText(HashMap<String, T> hashMap) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Sorting gives a stable order; keys are cast to String below, so the map's keys must be
        // strings.
        Object[] keys = hashMap.keySet().toArray();
        Arrays.sort(keys);
        SpannableStringBuilder infoBuilder = new SpannableStringBuilder();
        for (Object obj : keys) {
            String key = (String) obj;
            StringBuffer sub = new StringBuffer();
            sub.append(key);
            T value = hashMap.get(key);
            sub.append(" = ");
            String valueStr = "";
            if (value != null) {
                if (value instanceof JSONObject) {
                    // JSONObject values are re-parsed with Gson and pretty-printed, so they span
                    // several indented lines.
                    valueStr = gson.toJson(gson.fromJson(value.toString(), JsonObject.class));
                } else {
                    value.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
                    // Other values are shown by toString; a null value leaves an empty text after
                    // " = ".
                    valueStr = value.toString();
                }
            }
            sub.append(valueStr);

            infoBuilder.append(sub.toString());
            // start of the key in the line just appended
            int start = infoBuilder.length() - key.length() - valueStr.length() - 3;
            // Both spans cover only the key, so the value keeps the default style.
            infoBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mt_color_474747)), start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            infoBuilder.setSpan(new StyleSpan(Typeface.BOLD),start,start + key.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            infoBuilder.append("\n");
        }
        return infoBuilder;
    }

}
