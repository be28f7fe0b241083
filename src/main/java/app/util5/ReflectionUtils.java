/*
 * Calls methods and reads getters by reflection. invokeMethod looks up a public method by name and
 * by the runtime classes of its arguments, then invokes it, printing invocation failures rather
 * than throwing them. toGetterMap invokes each public method whose name starts with "get", other
 * than getClass. It keys each non-null result's toString by the name's remainder with its first
 * letter lowercased, so getName maps to "name".
 */
package app.util5;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 反射操作工具
 */
public class ReflectionUtils {


    /**
     * 反射动态方法并调用
     *
     * @param obj        指定对象
     * @param methodName 动态方法名称
     * @param params     调用方法参数列表。如果无参数，则不用填写
     */
    public static void invokeMethod(Object obj, String methodName, Object... params) throws NoSuchMethodException {

        Class[] classArr = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            // Runtime classes must match the declared parameter types exactly, so a method
            // declared with int or Object is not found for an Integer argument, and
            // NoSuchMethodException propagates.
            classArr[i] = params[i] == null ? null : params[i].getClass();
        }

        Method method = obj.getClass().getMethod(methodName, classArr);
        if (method != null) {
            try {
                method.invoke(obj, params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提取obj的getter方法返回值，存入map并返回
     */
    public static Map<String, String> toGetterMap(Object obj) {

        Map<String, String> map = new HashMap<>();

        Method[] methods = obj.getClass().getMethods();
        for (Method m : methods) {
            try {
                if (m.getName().startsWith("get") && !m.getName().equals("getClass")) {
                    String fieldName = m.getName();
                    fieldName = fieldName.substring(fieldName.indexOf("get") + 3);
                    fieldName = fieldName.toLowerCase().charAt(0)
                            + fieldName.substring(1);
                    Object result = m.invoke(obj);
                    if (result != null) {
                        map.put(fieldName, result.toString());
                    }
                }

            } catch (Exception e) {
            }
        }

        return map;

    }
}
