/*
 * A two-argument lambda whose work is chosen by kind: text searches that return the position and
 * length of a match, or a callback that hands a loaded category page to the UI thread. Depending
 * on kind, the target field holds a list of strings, a char array or a CategoryActivity. The
 * ignoreCase field doubles as the clear flag in the callback. The search kinds return null when
 * nothing matches, and the callback always returns Unit.
 */
package app.ui;

import com.quatetix.box.activities.CategoryActivity;

import java.util.List;
import java.util.NoSuchElementException;

import app.auth.CategoryPost;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class SearchLambda extends Lambda implements Function2 {
    public final int kind;
    public final Object target;
    public final boolean ignoreCase;

    public SearchLambda(Object target, boolean ignoreCase, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            // Default kind: the first argument is the text and the second the start index; the
            // result is the (index, length) of the earliest match.
            default: {
                // Finds the first of the target strings in the sequence from the given index
                CharSequence sequence = (CharSequence) object;
                int n = ((Number) object2).intValue();
                Intrinsics.checkNotNullParameter(sequence, "$this$$receiver");
                List list = (List) this.target;
                boolean bl = this.ignoreCase;
                Pair found = null;
                // A case-sensitive search for a single string takes the direct indexOf path;
                // ignoreCase or several strings use the position scan below.
                if (!bl && list.size() == 1) {
                    int size = list.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String single = (String) list.get(0);
                    int index = StringsKt.indexOf(sequence, single, n, false);
                    if (index >= 0) {
                        found = new Pair(index, single);
                    }
                } else {
                    // Negative starts clamp to 0. The range runs up to sequence.length()
                    // inclusive, and a start beyond that skips the loop and returns null, as does
                    // an empty list.
                    n = n < 0 ? 0 : n;
                    IntProgression range = new IntRange(n, sequence.length());
                    int last = range.getLast();
                    if (n <= last) {
                        while (true) {
                            String match = null;
                            // At each position the strings are tried in list order and the first
                            // match wins; for [ab, abc] on xabc from 0, the result is (1, 2), not
                            // (1, 3).
                            for (Object item : list) {
                                String candidate = (String) item;
                                if (sequence instanceof String
                                        ? StringsKt.regionMatches(candidate, 0, (String) sequence, n, candidate.length(), bl)
                                        : StringsKt.regionMatchesImpl(candidate, 0, sequence, n, candidate.length(), bl)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                found = new Pair(n, match);
                                break;
                            }
                            if (n == last) {
                                break;
                            }
                            n++;
                        }
                    }
                }
                Pair result = null;
                if (found != null) {
                    // Only the length of the matched string is returned, not the string itself,
                    // e.g. (1, 2) in the example above.
                    result = new Pair(found.getFirst(), ((String) found.getSecond()).length());
                }
                return result;
            }
            case 1: {
                CharSequence sequence = (CharSequence) object;
                int n = ((Number) object2).intValue();
                Intrinsics.checkNotNullParameter(sequence, "$this$$receiver");
                char[] cArray = (char[]) this.target;
                boolean bl = this.ignoreCase;
                // Kind 1 finds any of the target chars from the start index; a hit always has
                // length 1.
                int index = StringsKt.indexOfAny(sequence, cArray, n, bl);
                return index < 0 ? null : new Pair(index, 1);
            }
            case 0:
        }
        // Result of loading a category page
        List<CategoryPost> items = (List<CategoryPost>) object;
        String error = (String) object2;
        CategoryActivity activity = (CategoryActivity) this.target;
        // A finishing activity gets no UI work, but hasMore is still reset.
        if (activity.isFinishing()) {
            activity.hasMore = false;
            return Unit.INSTANCE;
        }
        boolean clear = this.ignoreCase;
        // A null list means failure, so the error task is posted and page is lowered by one;
        // otherwise the list is rendered, and clear decides whether old rows are dropped.
        if (items == null) {
            activity.runOnUiThread(new UiTask2(activity, error, clear));
            activity.page--;
        } else {
            activity.runOnUiThread(new UiTask2(1, activity, items, clear));
        }
        activity.hasMore = false;
        return Unit.INSTANCE;
    }
}
