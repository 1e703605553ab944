/*
 * Holds the event channel name and a reflection-based lookup of resource ids from the host app's R
 * class.
 */
package com.meldara.flutter_component_point_collect.point_collect.constants;

import android.content.Context;

public class Config {
    public static String EventChannelName = "zhd_point_collect_event_channel";


    // 通过反射从应用包的 R 类中按类别名和字段名查找资源 id，找不到时返回 0
    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;
        try {
            // The R class is loaded by the app's package name. If no class exists under that name,
            // the exception is caught and 0 is returned.
            r = Class.forName(packageName + ".R");

            Class[] classes = r.getClasses();
            Class desireClass = null;

            for (int i = 0; i < classes.length; i++) {
                // Nested class names have the form package.R$drawable, so the part after "$" (for
                // example "drawable") is compared with className.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null) {
                // The field is static, so the object passed to getInt is ignored.
                id = desireClass.getField(name).getInt(desireClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return  id;

    }
}
