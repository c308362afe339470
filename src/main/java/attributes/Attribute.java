/*
 * A key/value pair exposed as a Map.Entry; when it has a parent Attributes, setValue writes
 * through to that container's value array so the entry and the container stay in step. Equality
 * and hashing use only key and value, never parent.
 */
package attributes;

import java.util.Map;

import io.noties.markwon.html.jsoup.helper.Validate;

public class Attribute implements Map.Entry<String, String>, Cloneable {

    public String key;
    public String value;
    public Attributes parent;

    public Attribute(String key, String value, Attributes parent) {
        Validate.notNull(key);
        // Trimming before the empty check means a key made only of spaces is rejected too.
        this.key = key.trim();
        Validate.notEmpty(this.key);
        this.value = value;
        this.parent = parent;
    }

    @Override
    public Attribute clone() {
        try {
            // Shallow copy: the clone shares the same parent container.
            return (Attribute) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String setValue(String newValue) {
        // Reading from the parent means a missing key or a null stored value both come back as "".
        String existing = parent != null ? parent.get(this.key) : this.value; // trust the container more
        if (parent != null) {
            int i = parent.indexOfKey(this.key);
            // If the key is no longer in the parent, only this entry's own value changes.
            if (i != Attributes.NotFound) {
                parent.vals[i] = newValue;
            }
        }
        this.value = newValue;
        return existing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attribute attribute = (Attribute) o;

        if (key != null ? !key.equals(attribute.key) : attribute.key != null) return false;
        return value != null ? value.equals(attribute.value) : attribute.value == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
