package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

// Stand-in for Minecraft (not served here): what the mod calls.
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    @SuppressWarnings("unchecked")
    private NonNullList(int size, E fill) {
        list = Arrays.asList((E[]) new Object[size]);
        // At size 0 a null fill is accepted; Minecraft's withSize rejects a null fill.
        list.replaceAll(element -> Objects.requireNonNull(fill));
    }

    public static <E> NonNullList<E> withSize(int size, E fill) {
        return new NonNullList<>(size, fill);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return list.set(index, Objects.requireNonNull(element));
    }

    @Override
    public int size() {
        return list.size();
    }
}
