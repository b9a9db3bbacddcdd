package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import annotation.ActivityPicker;
import annotation.FragmentPicker;
import annotation.ImageSource;
import app.launch.AlbumCallbacks;
import app.launch.AnalyticsHelper;
import app.launch.FragmentActivityCallback;
import io.reactivex.Observable;
import kotlin.jvm.JvmClassMappingKt;
import picker.PickerConfig;
import picker.PickRequest;

/**
 * Stand-in for RxImagePicker's entry point (com.qingmei2.rximagepicker.core.RxImagePicker of
 * qingmei2's RxImagePicker 2.x, not served). The app holds the library's other parts under its
 * own names (annotation.*, picker.PickerConfig, app.launch.*), and this uses them:
 * {@link #create} returns a proxy of a picker interface whose methods carry
 * {@code @FragmentPicker} (gallery) or {@code @ActivityPicker} (camera) and take a Context (or
 * a Fragment) and optionally the pick's options (a FragmentActivityCallback). A call tells the
 * options they are displayed, shows the component (an activity through AnalyticsHelper, or a
 * fragment that is an AlbumCallbacks, added to containerViewId or headless) and returns its
 * Observable of PickRequest.
 */
public final class RxImagePicker {

    private RxImagePicker() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> pickerInterface) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    default: return pickerInterface.getName() + " picker";
                }
            }
            return pick(configOf(method, args));
        };
        return (T) Proxy.newProxyInstance(pickerInterface.getClassLoader(), new Class<?>[]{pickerInterface}, handler);
    }

    private static PickerConfig configOf(Method method, Object[] args) {
        Class<?> component;
        boolean asFragment;
        int containerViewId;
        ImageSource source;
        FragmentPicker gallery = method.getAnnotation(FragmentPicker.class);
        ActivityPicker camera = method.getAnnotation(ActivityPicker.class);
        if (gallery != null) {
            component = gallery.componentClazz();
            asFragment = gallery.openAsFragment();
            containerViewId = gallery.containerViewId();
            source = ImageSource.GALLERY;
        } else if (camera != null) {
            component = camera.componentClazz();
            asFragment = camera.openAsFragment();
            containerViewId = camera.containerViewId();
            source = ImageSource.CAMERA;
        } else {
            throw new IllegalArgumentException(method + " has neither @FragmentPicker nor @ActivityPicker");
        }
        FragmentActivity activity = null;
        FragmentActivityCallback options = null;
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof Fragment) activity = ((Fragment) arg).requireActivity();
            else if (arg instanceof Context) activity = activityOf((Context) arg);
            else if (arg instanceof FragmentActivityCallback) options = (FragmentActivityCallback) arg;
        }
        if (activity == null) {
            throw new IllegalArgumentException(method + " needs a FragmentActivity (or a Fragment) argument");
        }
        AlbumCallbacks pickerView;
        if (asFragment) {
            try {
                pickerView = (AlbumCallbacks) component.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + component, e);
            }
        } else {
            AnalyticsHelper controller = AnalyticsHelper.Companion.getInstance();
            controller.setActivityClass(component.asSubclass(Activity.class));
            pickerView = controller;
        }
        return new PickerConfig(JvmClassMappingKt.getKotlinClass(component), asFragment, source,
                containerViewId, activity, pickerView, options);
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("not a FragmentActivity: " + context);
    }

    private static Observable<PickRequest> pick(PickerConfig config) {
        if (config.getConfig() != null) config.getConfig().onDisplay();
        config.getPickerView().launch(config.getFragmentActivity(), config.getContainerViewId(), config.getConfig());
        return config.getPickerView().getResults();
    }
}
