/*
 * Turns notifications into PushTarget entries tagged with this app's package name and hands the
 * list to PushClient2.send, returning whatever it returns.
 */
package app.push;

import android.content.Context;

import app.pushclient.PushClient2;
import app.pushmodel.Message2;
import app.pushmodel.PushTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushNotifier {
    public static boolean notifyPackage(Context context, String info) {
        List<PushTarget> list = new ArrayList<>();
        String packageName = context.getPackageName();
        PushTarget target = new PushTarget(packageName, info);
        list.add(target);
        return PushClient2.send(context, list);
    }


    /**
     * A null map returns false without sending; an empty map still sends an empty list.
     */
    public static boolean notifyPackages(Context context, Map<String, List<Message2>> map) {
        if(map == null) {
            return false;
        } else {
            String packageName = context.getPackageName();
            ArrayList<PushTarget> list = new ArrayList();
            Iterator keyIterator = map.keySet().iterator();

            // Each message under a topic becomes a target carrying its id, title, content,
            // language and icon URL, with no app name. A topic mapped to null becomes a single
            // target built from the package name and topic alone. Order follows the map's key
            // iteration.
            while(keyIterator.hasNext()) {
                String topic = (String)keyIterator.next();
                List messages = (List)map.get(topic);
                if(messages != null) {
                    Iterator messageIterator = messages.iterator();

                    while(messageIterator.hasNext()) {
                        // id, package name, title, content, topic, app name, language, app icon url
                        Message2 message = (Message2)messageIterator.next();
                        PushTarget target = new PushTarget(message.getId(), packageName, message.getTitle(), message.getContent(), topic, null, message.getLanguage(), message.getAppIconUrl());
                        list.add(target);
                    }
                } else {
                    list.add(new PushTarget(packageName, topic));
                }
            }
            return PushClient2.send(context,list);
        }
    }
}
