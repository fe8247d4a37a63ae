// Working replacement for xUtils 2's ViewUtils: sets each @ViewInject(id) field of the target
// (its own class and its superclasses up to the Android classes) to findViewById(id).
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object holder, View view) {
		for (Class<?> type = holder.getClass(); type != null && type != Object.class
				&& !type.getName().startsWith("android."); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				// Only @ViewInject fields are filled here, while xUtils also handles its resource
				// and event annotations in this pass.
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(holder, view.findViewById(viewInject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot inject " + field, e);
				}
			}
		}
	}
}
