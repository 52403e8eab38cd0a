package app.context.compat;

import android.content.Context;

import app.util.ViewFinder;

import java.util.Set;

/** Reads the boolean flag bound for the fragment context fix. */
public final class FragmentContextFix {
  /**
   * Returns the bound flag, or {@code true} when none is bound.
   *
   * @param context any context; its application context is used
   */
  public static boolean isFragmentContextFixDisabled(final Context context) {
    db.j_2.f(context, "context");
    // The set is looked up through the application context, so every context of the app gives the
    // same answer.
    final Set<Boolean> flags = ((FragmentContextFix.FlagEntryPoint) com.facebook.shimmer.a_2.l(FragmentContextFix.FlagEntryPoint.class, ViewFinder.checkNotNull(context.getApplicationContext()))).getFlags();
    // More than one bound value is rejected here before anything is read.
    ViewFinder.checkArgument(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    if (flags.isEmpty()) {
      return true;
    }
    // With exactly one element, that bound value is returned.
    return (boolean) flags.iterator().next();
  }

  public interface FlagEntryPoint {
    Set<Boolean> getFlags();
  }
}
