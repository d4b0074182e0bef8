/*
 * A Function whose apply picks one of seven conversions by kind, which is fixed at construction.
 * Kind 0 wraps a ChatItem in an ItemPair, 1 reads a PoiType description, 2 sorts and merges a list
 * of ranges into one result object, 3 and 4 build a result from a g9 object, 5 converts an
 * EDFeatures.Feature with toSubaccountFeature, and any other value returns an AnnotatedMethod's
 * full name. Each case casts obj to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package app.chat;

import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.legacy.EDFeatures;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Function;

public final class MappingFunction implements Function {

    /**
     * Values 0 to 5 select their own case, and every other value, negatives included, falls to the
     * AnnotatedMethod case.
     */
    public final int kind;

    public MappingFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object obj) {
        switch (this.kind) {
            case 0: {
                return new ItemPair((ChatItem) obj);
            }
            case 1: {
                return ((PoiType) obj).getDescription();
            }
            case 2: {
                // The list is the argument's own field, and Collections.sort below reorders it in
                // place, so the caller sees it sorted.
                ArrayList list = ((g9.m0_2) obj).a;
                int size = list.size();
                g9.u_2.d(size, "initialCapacity");
                Object[] array = new Object[size];
                int i = 0;
                g9.d1_2 all = g9.d1_2.s;
                Collections.sort(list, g9.b1_2.s);
                Iterator it = list.iterator();
                g9.t0_2 peeking;
                if (it instanceof g9.t0_2) {
                    peeking = (g9.t0_2) it;
                } else {
                    peeking = new g9.t0_2(it);
                }
                // Merge sorted ranges that touch, rejecting overlapping ones.
                while (peeking.hasNext()) {
                    g9.d1_2 range = (g9.d1_2) peeking.next();
                    while (peeking.hasNext()) {
                        // When peeking.r is false, the next element is loaded into peeking.s, so
                        // the loop can inspect next before taking it with peeking.next().
                        if (!peeking.r) {
                            peeking.s = peeking.q.next();
                            peeking.r = true;
                        }
                        g9.d1_2 next = (g9.d1_2) peeking.s;
                        g9.b0_2 lower = range.q;
                        g9.b0_2 upper = range.r;
                        g9.b0_2 nextUpper = next.r;
                        g9.b0_2 intersectionLower = next.q;
                        // A positive a(...) in either comparison means range and next do not
                        // connect, so the loop stops and the outer loop emits range, with next
                        // still pending.
                        if (lower.a(nextUpper) > 0 || intersectionLower.a(upper) > 0) {
                            break;
                        } else {
                            int a2 = lower.a(intersectionLower);
                            g9.b0_2 intersectionUpper = next.r;
                            int a3 = upper.a(intersectionUpper);
                            g9.d1_2 intersection;
                            // The intersection is range if it lies within next, next if it lies
                            // within range, and otherwise the larger lower bound paired with the
                            // smaller upper bound, which must not be inverted.
                            if (a2 >= 0 && a3 <= 0) {
                                intersection = range;
                            } else if (a2 <= 0 && a3 >= 0) {
                                intersection = next;
                            } else {
                                if (a2 >= 0) {
                                    intersectionLower = lower;
                                }
                                if (a3 <= 0) {
                                    intersectionUpper = upper;
                                }
                                com.google.common.base.Preconditions.checkArgument(intersectionLower.a(intersectionUpper) <= 0, "intersection is undefined for disconnected ranges %s and %s", range, next);
                                intersection = new g9.d1_2(intersectionLower, intersectionUpper);
                            }
                            // Connected ranges may share only a single bound, so the
                            // intersection's two ends must be equal; a range that ends after the
                            // next one starts fails with IllegalArgumentException.
                            com.google.common.base.Preconditions.checkArgument(intersection.q.equals(intersection.r), "Overlapping ranges not permitted but found %s overlapping %s", range, next);
                            // next is consumed and merged into range: range is kept if it already
                            // covers following, replaced if following covers it, and otherwise
                            // widened to the smaller lower and the larger upper.
                            g9.d1_2 following = (g9.d1_2) peeking.next();
                            int a4 = lower.a(following.q);
                            g9.b0_2 followingUpper = following.r;
                            int a5 = upper.a(followingUpper);
                            if (a4 <= 0 && a5 >= 0) {
                                continue;
                            } else if (a4 >= 0 && a5 <= 0) {
                                range = following;
                            } else {
                                if (a4 > 0) {
                                    lower = following.q;
                                }
                                if (a5 < 0) {
                                    upper = followingUpper;
                                }
                                range = new g9.d1_2(lower, upper);
                            }
                        }
                    }
                    // array starts with one slot per input range, and each emitted range consumes
                    // at least one input, so i never exceeds that count; the copy runs only when
                    // c0_2.f returns a larger length.
                    Objects.requireNonNull(range);
                    int length = array.length;
                    int i2 = i + 1;
                    int i3 = length;
                    int f = g9.c0_2.f(i3, i2);
                    if (f > array.length) {
                        array = Arrays.copyOf(array, f);
                    }
                    array[i] = range;
                    i = i2;
                }
                g9.f1_2 ranges = g9.j0_2.g(i, array);
                // An empty result returns the constant n0_2.r and never builds a new n0_2.
                if (ranges.isEmpty()) {
                    return g9.n0_2.r;
                }
                // When t is 1, a second element from the iterator throws an
                // IllegalArgumentException that lists up to five elements and then ", ..."; a sole
                // element equal to d1_2.s returns the constant n0_2.s.
                if (ranges.t == 1) {
                    g9.g0_2 listIterator = ranges.listIterator(0);
                    Object next = listIterator.next();
                    if (listIterator.hasNext()) {
                        StringBuilder sb = new StringBuilder("expected one element but was: <");
                        sb.append(next);
                        for (int i4 = 0; i4 < 4 && listIterator.hasNext(); i4++) {
                            sb.append(", ");
                            sb.append(listIterator.next());
                        }
                        if (listIterator.hasNext()) {
                            sb.append(", ...");
                        }
                        StringBuilder append = sb.append('>');
                        throw new IllegalArgumentException(append.toString());
                    } else if (((g9.d1_2) next).equals(g9.d1_2.s)) {
                        return g9.n0_2.s;
                    }
                }
                return new g9.n0_2(ranges);
            }
            case 3: {
                return ((g9.f0_2) obj).g();
            }
            case 4: {
                // A count of 0 returns l1_2.z, and 1 wraps the first element, which must be
                // non-null; larger counts go through p0_2.h, whose result size replaces b before c
                // is set.
                g9.c0_2 builder = (g9.o0_2) obj;
                int count = builder.b;
                if (count != 0) {
                    if (count != 1) {
                        Object[] elements = builder.a;
                        AbstractCollection collection = g9.p0_2.h(count, elements);
                        builder.b = collection.size();
                        builder.c = true;
                        return collection;
                    } else {
                        Object element = builder.a[0];
                        Objects.requireNonNull(element);
                        int marker = g9.p0_2.s;
                        return new g9.r1_2(element);
                    }
                } else {
                    int marker2 = g9.p0_2.s;
                    return g9.l1_2.z;
                }
            }
            case 5: {
                return ((EDFeatures.Feature) obj).toSubaccountFeature();
            }
            default: {
                // Reached for any kind outside 0 to 5.
                return ((AnnotatedMethod) obj).getFullName();
            }
        }
    }
}
