/*
 * List backed by one ArrayList that serves both as a generic sortable list and as a Lottie
 * animatable value. The type, fixed by the constructor, changes only how toString renders the
 * items and the first constructor's starting capacity. Every other method reads or edits items
 * directly. The animation methods cast items to FrameValue, PathStep or TrimPathContent, so
 * callers must fill the list with the element kind the method expects.
 */
package app.core;

import android.graphics.Path;

import app.clock.Comparator2;
import app.core3.SortableList;
import app.frames.FrameValue;
import app.path.PathStep;
import com.airbnb.lottie.model.animatable.AnimatableValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class KeyframeList implements SortableList, AnimatableValue {
  public final int type;
  public final ArrayList items;

  /**
   * Type takes the given scheme. Schemes 4 and 5 presize the list to 20 and 5; all others use the
   * default capacity.
   */
  public KeyframeList(int scheme, byte null_str) {
    type = scheme;
    switch (scheme) {
      case 1:
        items = new ArrayList();
        break;
      case 4:
        items = new ArrayList(20);
        break;
      case 5:
        items = new ArrayList(5);
        break;
      default:
        items = new ArrayList();
    }
  }

  /**
   * The argument here is only an initial capacity; the type is always 3.
   */
  public KeyframeList(int scheme) {
    type = 3;
    items = new ArrayList(scheme);
  }

  /**
   * Keeps the caller's list itself, so edits through this object and through the caller's
   * reference change the same list; the type is 2.
   */
  public KeyframeList(ArrayList items) {
    type = 2;
    this.items = items;
  }

  @Override
  public List getKeyframes() {
    return items;
  }

  @Override
  public boolean isStatic() {
    // True only for exactly one item whose FrameValue reports static; an empty list is not static.
    return (items.size() == 1) && ((FrameValue)items.get(0)).isStatic();
  }

  @Override
  public void sort(Comparator2 comparator) {
    // A null comparator leaves the order unchanged.
    if (comparator == null)
      return;
    Collections.sort(items, comparator);
  }

  @Override
  public boolean add(Object s) {
    items.add(s);
    return true;
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public void ensureSize(int size) {
    // Zero or negative sizes are ignored.
    if (size <= 0)
      return;
    items.ensureCapacity(size);
  }

  @Override
  public boolean contains(Object s) {
    return items.contains(s);
  }

  @Override
  public void insert(int pos, Object s) {
    items.add(pos, s);
  }

  public void append(Object s) {
    items.add(s);
  }

  public void addKeyframe(PathStep k) {
    items.add(k);
  }

  /**
   * Accepts an array, a Collection, an Iterable or an Iterator; null adds nothing. An Iterator is
   * used up by this call, and any other type throws UnsupportedOperationException.
   */
  public void addAll(Object items) {
    if (items == null)
      return;

    if (items instanceof Object[]) {
      Object[] array = (Object[])items;
      if (array.length > 0) {
        this.items.ensureCapacity(this.items.size() + array.length);
        Collections.addAll(this.items, array);
      }
    } else if (items instanceof Collection) {
      this.items.addAll((Collection)items);
    } else if (items instanceof Iterable) {
      for (Object item : (Iterable)items)
        this.items.add(item);
    } else if (items instanceof Iterator) {
      for (Iterator iterator = (Iterator)items; iterator.hasNext();)
        this.items.add(iterator.next());
    } else {
      throw new UnsupportedOperationException("Don't know how to spread " + items.getClass());
    }
  }

  @Override
  public Object get(int idx) {
    return items.get(idx);
  }

  public void applyToPath(Path path) {
    // Apply the trims from last to first, skipping hidden ones
    for (int i = items.size() - 1; i >= 0; i--) {
      com.airbnb.lottie.animation.content.TrimPathContent contentOb = (com.airbnb.lottie.animation.content.TrimPathContent)items.get(i);
      if ((contentOb != null) && !contentOb.isHidden()) {
        // Start and end are percentages scaled by 100, and the offset is scaled by 360. Example:
        // start 25, end 75, offset 90 trims with 0.25, 0.75 and 0.25.
        com.airbnb.lottie.utils.Utils.applyTrimPathIfNeeded(path, (Float) contentOb.getStart().getValue() / 100f, (Float) contentOb.getEnd().getValue() / 100f, (Float) contentOb.getOffset().getValue() / 360f);
      }
    }
  }

  @Override
  public Object[] toArray() {
    // An empty list gives null, not an empty array.
    if (items.size() > 0)
      return items.toArray();
    return null;
  }

  public PathStep getKeyframe(int index) {
    return (PathStep)items.get(index);
  }

  @Override
  public void remove(int index) {
    items.remove(index);
  }

  @Override
  public void reset() {
    items.clear();
  }

  @Override
  public void set(int pos, Object s) {
    items.set(pos, s);
  }

  @Override
  public int size() {
    return items.size();
  }

  @Override
  public String toString() {
    // Type 0 joins non-null items with "; ", type 5 is rendered as a path, and other types fall
    // back to Object.toString.
    switch (type) {
      case 0:
        int i;
        StringBuilder result = new StringBuilder();
        for (i = 0; i < items.size(); i++) {
          Object s = items.get(i);
          if (s != null) {
            if (result.length() > 0)
              result.append("; ");
            result.append(s.toString());
          }
        }
        return result.toString();
      case 5:
        StringBuffer buffer = new StringBuffer();
        // Starts at index 1, so the first keyframe is never printed. A '/' follows a keyframe when
        // the next one has kind 1 or 2. Example: kinds [x, 0, 1, 0] print "k1/k2k3".
        for (i = 1; i < items.size(); i++) {
          buffer.append(getKeyframe(i));
          if (i < items.size() - 1) {
            int t = getKeyframe(i + 1).kind;
            if ((t == 1) || (t == 2))
              buffer.append('/');
          }
        }
        return buffer.toString();
      default:
        return super.toString();
    }
  }

  @Override
  public com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimation() {
    // Only the first keyframe decides the result: static gives a PointKeyframeAnimation, otherwise
    // a PathKeyframeAnimation. An empty list throws IndexOutOfBoundsException here.
    if (((FrameValue) items.get(0)).isStatic() != false)
      return new com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation(items);
    return new com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation(items);
  }

  @Override
  public boolean remove(Object s) {
    return items.remove(s);
  }
}
