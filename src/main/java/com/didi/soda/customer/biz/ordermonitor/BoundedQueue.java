/*
 * Keeps at most capacity elements by trimming the tail after every add. With a comparator the tail
 * is the largest element, so the queue keeps the smallest capacity elements; without one the tail
 * is the element just appended, so a full queue drops each new element.
 */
package com.didi.soda.customer.biz.ordermonitor;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Queue with capacity, backed by a linked list. When the capacity is exceeded
 * after adding (and sorting, if a comparator is set), the last element is removed.
 */
public class BoundedQueue<E> {

    private LinkedList<E> items = new LinkedList<E>();

    private int capacity;

    private Comparator<E> comparator;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public void add(E e) {
        // Only add locks on the list; the append, re-sort and trim happen together under that
        // lock.
        synchronized (items) {
            items.add(e);
            if (comparator != null) {
                // The whole list is re-sorted on each add, so an add costs a full sort of up to
                // capacity plus one elements.
                Collections.sort(items, comparator);
            }
            if (items.size() > capacity) {
                //超出容量时移除最后一个元素
                E last = getLast();
                items.remove(last);
            }
        }
    }

    public void clear() {
        items.clear();
    }

    public Iterator<E> iterator() {
        return items != null ? items.iterator() : null;
    }

    public E get(int index) {
        return items.get(index);
    }

    //最后一个元素
    public E getLast() {
        return items.getLast();
    }

    //第一个元素
    public E getFirst(){
        return items.getFirst();
    }

    public int getCapacity() {
        return capacity;
    }

    public int size() {
        return items.size();
    }

    public List<E> toList() {
        // Returns a new list, so callers can change it without touching the queue's contents.
        return new LinkedList<E>(items);
    }

    public void setComparator(Comparator<E> comparator) {
        this.comparator = comparator;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (E e : items) {
            sb.append(e.toString());
        }
        sb.append("]");
        return sb.toString();
    }
}
