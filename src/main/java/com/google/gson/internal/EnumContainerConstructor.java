package com.google.gson.internal;

import com.google.gson.JsonIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Builds an empty EnumSet (kind 0) or EnumMap (kind 1) from the full type, whose first type
 * argument names the enum class; a raw or non-enum type fails on use.
 */
public final class EnumContainerConstructor implements ObjectConstructor<Object> {
    private final Type type;
    private final int kind;

    public EnumContainerConstructor(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        Type enumType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
        if (!(enumType instanceof Class) || !((Class<?>) enumType).isEnum()) {
            throw new JsonIOException((kind == 0 ? "Invalid EnumSet type: " : "Invalid EnumMap type: ") + type);
        }
        return kind == 0 ? EnumSet.noneOf((Class) enumType) : new EnumMap((Class) enumType);
    }
}
