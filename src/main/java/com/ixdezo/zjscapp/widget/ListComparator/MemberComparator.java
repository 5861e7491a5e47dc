/*
 * Abstract comparator for subclasses; its int helper returns 1, -1 or 0, so compare(3, 7) gives
 * -1.
 */
package com.ixdezo.zjscapp.widget.ListComparator;

import java.util.Comparator;

/**
 * 实现此类完成比较
 */
public abstract class MemberComparator<T> implements Comparator<T> {
  @Override
  public abstract int compare(T o1, T o2);

  public int compare(int x, int y) {
    return (x > y) ? 1 : ((x < y) ? -1 : 0);
  }
}
