/*
 * Stores attributes as two parallel arrays, keys and vals, filled in insertion order up to size,
 * with spare capacity beyond it. put replaces the value of an existing key or appends through add,
 * which calls grow first; removeAt shifts later slots left. The iterator makes a fresh Attribute
 * per slot with this container as parent, so Attribute.setValue writes back here. equals, hashCode
 * and clone look only at the first size slots, so unused capacity never affects them.
 */
package attributes;

import java.util.Arrays;
import java.util.Iterator;

import io.noties.markwon.html.jsoup.helper.Validate;

public class Attributes implements Iterable<Attribute>, Cloneable {
    public static final String[] EMPTY_STRINGS = new String[0];

    public int size = 0; // number of slots used (not total capacity, which is keys.length)
    public String[] keys = EMPTY_STRINGS;
    /**
     * Both start as the same zero-length array; grow gives each its own copy before any slot is
     * written.
     */
    public String[] vals = keys;

    // check there's room for more
    public final void grow(int min) {
        Validate.isTrue(min >= size);
        int cap = keys.length;
        if (cap >= min)
            return;
        // Capacity below 4 jumps to 4; otherwise it doubles from size, e.g. size 4, capacity 4,
        // min 5 gives 8.
        int newCap = cap >= 4 ? size * 2 : 4; // double capacity
        if (min > newCap)
            newCap = min;

        keys = copyOf(keys, newCap);
        vals = copyOf(vals, newCap);
    }

    public final void add(String key, String value) {
        grow(size + 1);
        keys[size] = key;
        vals[size] = value;
        size++;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attributes that = (Attributes) o;

        if (size != that.size) return false;
        // Trimming to size lets two containers with different capacities but the same entries
        // compare equal.
        if (!Arrays.equals(copyOf(keys, size), copyOf(that.keys, size))) return false;
        return Arrays.equals(copyOf(vals, size), copyOf(that.vals, size));
    }

    @Override
    public Attributes clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.size = size;
        // The clone gets its own arrays trimmed to size, so later writes on either side don't
        // reach the other.
        clone.keys = copyOf(keys, size);
        clone.vals = copyOf(vals, size);
        return clone;
    }

    @Override
    public int hashCode() {
        int result = size;
        result = 31 * result + Arrays.hashCode(copyOf(keys, size));
        result = 31 * result + Arrays.hashCode(copyOf(vals, size));
        return result;
    }

    public String get(String key) {
        int i = indexOfKey(key);
        // A missing key and a key stored with a null value both return "".
        return i == NotFound ? "" : nullToEmpty(vals[i]);
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    @Override
    public Iterator<Attribute> iterator() {
        return new Iterator<Attribute>() {
            int pos = 0;

            @Override
            public boolean hasNext() {
                return pos < size();
            }

            @Override
            public Attribute next() {
                // Null values are presented as "" in the iterated entries.
                Attribute attr = new Attribute(keys[pos], vals[pos] == null ? "" : vals[pos], Attributes.this);
                pos++;
                return attr;
            }

            @Override
            public void remove() {
                // Stepping pos back keeps the entry that shifts into this slot from being skipped.
                Attributes.this.removeAt(--pos);
            }
        };
    }

    public int indexOfKey(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++) {
            // Linear, case-sensitive scan; the first matching slot wins, since add appends without
            // checking for an existing key.
            if (key.equals(keys[i]))
                return i;
        }
        return NotFound;
    }

    static final int NotFound = -1;


    public Attributes put(String key, String value) {
        int i = indexOfKey(key);
        if (i != NotFound)
            vals[i] = value;
        else
            add(key, value);
        return this;
    }

    public final void removeAt(int i) {
        // The index must be below size.
        Validate.isFalse(i >= size);
        int shifted = size - i - 1;
        if (shifted > 0) {
            System.arraycopy(keys, i + 1, keys, i, shifted);
            System.arraycopy(vals, i + 1, vals, i, shifted);
        }
        size--;
        // The vacated last slot is cleared so it holds no stale reference.
        keys[size] = null; // release hold
        vals[size] = null;
    }

    public int size() {
        return size;
    }

    public static String[] copyOf(String[] original, int size) {
        String[] copy = new String[size];
        // Copies only as many slots as both lengths allow; any extra slots in the copy stay null.
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, size));
        return copy;
    }
}
