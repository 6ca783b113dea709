/*
 * Gives one Iterator type over eight kinds of source, with the kind fixed at construction and
 * every operation switching on it. hasNext, next and remove share the position cursor: the array,
 * list and view-group kinds count it up from zero, while the descriptor kind counts it down from
 * desc.k() to zero. Kinds 1 to 4 return a new m_2, o_2, q_2 or t_2 object for each element rather
 * than the primitive itself. Only the view-group kind supports remove, which steps the cursor back
 * so the children after the removed one are not skipped.
 */
package app.collections;

import T1.m_2;
import T1.o_2;
import T1.q_2;
import T1.t_2;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlinx.serialization.descriptors.SerialDescriptor;

// Kind 0 walks the elements of a descriptor, 1-4 unsigned arrays, 5 a list, 6 an array, any other the children of a view group.
public class CollectionIterator implements Iterator, h2.a_2 {
    /**
     * Cursor shared by all three Iterator methods; it stays 0 after the kind-and-source
     * constructor, and the descriptor constructor sets it to desc.k().
     */
    public int position;
    public final Object source;

    /**
     * Must match the runtime type of source, since every method casts source by kind and a
     * mismatch throws ClassCastException.
     */
    public final int kind;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // The descriptor kind counts down, so it is exhausted once the cursor reaches 0.
                return this.position > 0;
            case 1:
                return this.position < ((byte[]) this.source).length;
            case 2:
                return this.position < ((int[]) this.source).length;
            case 3:
                return this.position < ((long[]) this.source).length;
            case 4:
                return this.position < ((short[]) this.source).length;
            case 5:
                // f() is called again on every check, so the bound follows the current value
                // rather than one taken at construction.
                return this.position < ((U1.d_2) this.source).f();
            case 6:
                return this.position < ((Object[]) this.source).length;
            default:
                // The child count is read live, so children added or removed during iteration
                // change the bound.
                return this.position < ((ViewGroup) this.source).getChildCount();
        }
    }

    public CollectionIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0: {
                SerialDescriptor descriptor = (SerialDescriptor) this.source;
                // The post-decrement turns the countdown into ascending arguments: with k() of 3
                // the cursor goes 3, 2, 1 and h receives 0, 1, 2.
                return descriptor.h(descriptor.k() - this.position--);
            }
            case 1: {
                int index = this.position;
                byte[] bytes = (byte[]) this.source;
                // Each of kinds 1 to 4 checks bounds itself, advances the cursor only on success
                // and puts the failing cursor value in the exception message.
                if (index < bytes.length) {
                    this.position = index + 1;
                    return new m_2(bytes[index]);
                }
                throw new NoSuchElementException(String.valueOf(this.position));
            }
            case 2: {
                int index = this.position;
                int[] ints = (int[]) this.source;
                if (index < ints.length) {
                    this.position = index + 1;
                    return new o_2(ints[index]);
                }
                throw new NoSuchElementException(String.valueOf(this.position));
            }
            case 3: {
                int index = this.position;
                long[] longs = (long[]) this.source;
                if (index < longs.length) {
                    this.position = index + 1;
                    return new q_2(longs[index]);
                }
                throw new NoSuchElementException(String.valueOf(this.position));
            }
            case 4: {
                int index = this.position;
                short[] shorts = (short[]) this.source;
                if (index < shorts.length) {
                    this.position = index + 1;
                    return new t_2(shorts[index]);
                }
                throw new NoSuchElementException(String.valueOf(this.position));
            }
            case 5: {
                // Throws before touching the cursor, so a failed call leaves position unchanged.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int index = this.position;
                this.position = index + 1;
                return ((U1.d_2) this.source).get(index);
            }
            case 6:
                // Advances first and lets the array access detect the end; the catch undoes the
                // increment, so with a two-element array a third call throws and leaves position
                // at 2.
                try {
                    int index = this.position;
                    this.position = index + 1;
                    return ((Object[]) this.source)[index];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default: {
                int index = this.position;
                this.position = index + 1;
                // getChildAt returns null for an index outside the children, which is reported
                // here as IndexOutOfBoundsException.
                View childAt = ((ViewGroup) this.source).getChildAt(index);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
            }
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                // Removes the child last returned by next: after next returned child 2 the cursor
                // is 3, so index 2 is removed and the cursor drops to 2, where the following child
                // now sits. A next call must come first.
                int index = this.position - 1;
                this.position = index;
                ViewGroup viewGroup = (ViewGroup) this.source;
                viewGroup.removeViewAt(index);
                return;
        }
    }

    public CollectionIterator(SerialDescriptor desc) {
        this.kind = 0;
        this.source = desc;
        // The countdown starts from k() as it is now; next reads k() again on each call.
        this.position = desc.k();
    }

    public CollectionIterator(Object[] arr) {
        this.kind = 6;
        g2.g_2.e(arr, "array");
        this.source = arr;
    }
}
