// Replacement for the maker's router: one route of a table.
package com.yy.mobile.android.arouter.facade.annotation.model;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final Map<String, Integer> paramsType;

    /**
     * The group, priority, extra and name arguments are dropped in this stub, while ARouter's
     * RouteMeta keeps each of them and gives it back through a getter.
     */
    private RouteMeta(RouteType type, Class<?> destination, String path, String group,
                      Map<String, Integer> paramsType, int priority, int extra, String name) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.paramsType = paramsType;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra, String name) {
        return new RouteMeta(type, destination, path, group, paramsType, priority, extra, name);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    /** The type of each URI parameter: 0 boolean, 3 int, 4 long, any other kind a String. */
    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    @Override
    public String toString() {
        return "RouteMeta{" + type + " " + path + " -> " + destination.getName() + "}";
    }
}
