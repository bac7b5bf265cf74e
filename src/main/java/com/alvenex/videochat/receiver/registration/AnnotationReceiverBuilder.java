/*
 * Turns annotations on a BroadcastReceiver's class into a ReceiverRegistration. build is the entry
 * point: when the class carries any annotation, it runs every apply method, otherwise it returns a
 * registration with an empty filter and default settings. Each apply method reads one annotation
 * type and, if present, pushes its values into the registration's IntentFilter or settings. The
 * apply methods are independent, so an absent annotation leaves that part of the registration at
 * its default.
 */
package com.alvenex.videochat.receiver.registration;

import android.content.BroadcastReceiver;

import java.lang.annotation.Annotation;

import receiverkit.registration.annotation.Actions;
import receiverkit.registration.annotation.AutoEnabled;
import receiverkit.registration.annotation.BroadcastPermission;
import receiverkit.registration.annotation.DataAuthority;
import receiverkit.registration.annotation.DataPath;
import receiverkit.registration.annotation.DataScheme;
import receiverkit.registration.annotation.DataType;

class AnnotationReceiverBuilder {

    /**
     * Adds the actions in array order; an empty array adds none.
     */
    private void addActions(ReceiverRegistration r, String[] actions) {
        for (String action : actions) {
            r.addAction(action);
        }
    }

    /**
     * Builds the object, considering the associated class annotations <br/>
     * The 'value' parameter in {@link AutoEnabled}, is the initial
     * state of applying auto registration
     *
     * @param receiver
     * @return The builded instance
     */
    private ReceiverRegistration buildWithAnnotations(BroadcastReceiver receiver) {
        // Starts from the same default registration as the unannotated path (enabled, no
        // permission, empty filter) and layers the annotations on top.
        ReceiverRegistration r = new ReceiverRegistration(receiver);
        Class<?> clazz = receiver.getClass();
        applyActionAnnotations(r, clazz);
        applyPermissionAnnotation(r, clazz);
        applyEnabledAnnotation(r, clazz);
        applyAuthorityAnnotation(r, clazz);
        applyTypeAnnotation(r, clazz);
        applyPathAnnotation(r, clazz);
        applySchemeAnnotation(r, clazz);
        return r;
    }

    private void applyActionAnnotations(ReceiverRegistration r, Class<?> clazz) {
        Actions annotation = clazz.getAnnotation(Actions.class);
        if (annotation != null) {
            addActions(r, annotation.value());
        }
    }

    private void applyAuthorityAnnotation(ReceiverRegistration r, Class<?> clazz) {
        DataAuthority annotation = clazz.getAnnotation(DataAuthority.class);
        if (annotation != null) {
            // Host and port go straight to IntentFilter.addDataAuthority.
            r.addDataAuthority(annotation.host(), annotation.port());
        }
    }

    private void applyTypeAnnotation(ReceiverRegistration r, Class<?> clazz) {
        DataType annotation = clazz.getAnnotation(DataType.class);
        if (annotation != null) {
            // addDataType rethrows a malformed MIME type as a RuntimeException, so a bad DataType
            // value makes build itself throw.
            r.addDataType(annotation.value());
        }
    }

    private void applyPathAnnotation(ReceiverRegistration r, Class<?> clazz) {
        DataPath annotation = clazz.getAnnotation(DataPath.class);
        if (annotation != null) {
            // The path string and its int matching type go straight to IntentFilter.addDataPath.
            r.addDataPath(annotation.path(), annotation.type());
        }
    }

    private void applySchemeAnnotation(ReceiverRegistration r, Class<?> clazz) {
        DataScheme annotation = clazz.getAnnotation(DataScheme.class);
        if (annotation != null) {
            r.addDataScheme(annotation.value());
        }
    }

    private void applyEnabledAnnotation(ReceiverRegistration r, Class<?> clazz) {
        AutoEnabled annotation = clazz.getAnnotation(AutoEnabled.class);
        if (annotation != null) {
            // Overrides the default of true; register later turns this into the component's
            // enabled or disabled state.
            r.setEnabled(annotation.value());
        }
    }

    private void applyPermissionAnnotation(ReceiverRegistration r, Class<?> clazz) {
        BroadcastPermission annotation = clazz.getAnnotation(BroadcastPermission.class);
        if (annotation != null) {
            // Stored as the permission a sender must hold; it is passed to registerReceiver when
            // register runs.
            r.setBroadcastPermission(annotation.value());
        }
    }

    /**
     * Based on class annotations, this method choose between the
     * default builder build or the annotations builder
     *
     * @param receiver
     * @return The builded instance
     */
    ReceiverRegistration build(BroadcastReceiver receiver) {
        // getAnnotations counts every runtime annotation on the class, not only the ones handled
        // here, so any annotation routes through buildWithAnnotations. That path gives the same
        // result as the default when none of the handled annotations are present.
        Annotation[] annotations = receiver.getClass().getAnnotations();
        if (annotations.length > 0) {
            return buildWithAnnotations(receiver);
        } else {
            return new ReceiverRegistration(receiver);
        }
    }

}
