/*
 * Reads one optional boolean from a Hilt set binding, reached through the application context's
 * entry point, and treats an empty set as true.
 */
package app.flags;

import android.content.Context;

import java.util.Set;

import dagger.hilt.EntryPoints;

import dagger.hilt.internal.Preconditions;

public abstract class FragmentContextFlag {

    public interface FlagHolder {
        Set<Boolean> getFlags();
    }

    public static boolean isFragmentContextFixEnabled(Context context) {
        Set<Boolean> flags = EntryPoints.get(context.getApplicationContext(), FlagHolder.class).getFlags();
        // A Boolean set can hold both true and false, so two bindings fail here with
        // IllegalArgumentException.
        Preconditions.checkArgument(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        boolean booleanValue = true;
        if (!flags.isEmpty()) {
            booleanValue = flags.iterator().next().booleanValue();
        }
        return booleanValue;
    }
}
