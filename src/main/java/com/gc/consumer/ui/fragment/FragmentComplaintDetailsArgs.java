/*
 * Holds the arguments for the complaint details screen: one required Request under the key
 * "object", the same key FragmentComplaintDetails reads straight from its bundle. fromBundle
 * parses and validates an incoming Bundle, and toBundle writes the map back out. Builder assembles
 * or copies an argument set, and build turns it into a new instance. Equality and hashing depend
 * only on the stored Request.
 */
package com.gc.consumer.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.gc.consumer.model.response.complaintModel.Request;

import java.io.Serializable;
import java.util.HashMap;

public class FragmentComplaintDetailsArgs implements NavArgs {
    @SuppressWarnings("unchecked")
    public final HashMap arguments = new HashMap();

    public FragmentComplaintDetailsArgs() {
    }

    @SuppressWarnings("unchecked")
    private FragmentComplaintDetailsArgs(HashMap argumentsMap) {
        // Copies the builder's entries, so later setObject calls on that builder leave this
        // instance unchanged; the Request object itself is shared, not cloned.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentComplaintDetailsArgs fromBundle(@NonNull Bundle bundle) {
        FragmentComplaintDetailsArgs __result = new FragmentComplaintDetailsArgs();
        // The class loader is set so the bundle can recreate the Request it holds when it is
        // unparcelled.
        bundle.setClassLoader(FragmentComplaintDetailsArgs.class.getClassLoader());
        if (bundle.containsKey("object")) {
            // Request is Parcelable, as the putParcelable and getParcelable calls on it in the
            // sibling fragments require, so this test passes for this type.
            if (Parcelable.class.isAssignableFrom(Request.class) || Serializable.class.isAssignableFrom(Request.class)) {
                Request object = (Request) bundle.get("object");
                // A present key with a null value is rejected just like a missing key, so an
                // instance returned from here always holds a non-null Request.
                if (object == null) {
                    throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("object", object);
            } else {
                throw new UnsupportedOperationException(Request.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"object\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Request getObject() {
        return (Request) arguments.get("object");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("object")) {
            Request object = (Request) arguments.get("object");
            // The object == null clause sends a null Request to putParcelable as well; for a
            // Parcelable Request the Serializable branch is never reached.
            if (Parcelable.class.isAssignableFrom(Request.class) || object == null) {
                __result.putParcelable("object", Parcelable.class.cast(object));
            } else if (Serializable.class.isAssignableFrom(Request.class)) {
                __result.putSerializable("object", Serializable.class.cast(object));
            } else {
                throw new UnsupportedOperationException(Request.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || FragmentComplaintDetailsArgs.class != object.getClass()) {
            return false;
        }
        FragmentComplaintDetailsArgs that = (FragmentComplaintDetailsArgs) object;
        if (arguments.containsKey("object") != that.arguments.containsKey("object")) {
            return false;
        }
        // Requests are compared with their own equals, and two nulls count as equal.
        if (getObject() != null ? !getObject().equals(that.getObject()) : that.getObject() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a Request whose hash is 5 gives 31 * 1 + 5 = 36; arguments without an object
        // give 31.
        result = 31 * result + (getObject() != null ? getObject().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FragmentComplaintDetailsArgs{"
                + "object=" + getObject()
                + "}";
    }

    public static class Builder {
        @SuppressWarnings("unchecked")
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull Request object) {
            if (object == null) {
                throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
            }
            arguments.put("object", object);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull FragmentComplaintDetailsArgs original) {
            // Starts from a copy of an existing argument set, so it can be changed without
            // touching the original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public FragmentComplaintDetailsArgs build() {
            // The private constructor copies the builder's map, so one builder can produce several
            // independent instances.
            FragmentComplaintDetailsArgs result = new FragmentComplaintDetailsArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setObject(@NonNull Request object) {
            if (object == null) {
                throw new IllegalArgumentException("Argument \"object\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("object", object);
            return this;
        }

        @SuppressWarnings({"unchecked", "GetterOnBuilder"})
        @NonNull
        public Request getObject() {
            return (Request) arguments.get("object");
        }
    }
}
