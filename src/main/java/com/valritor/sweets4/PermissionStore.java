/*
 * Stores a map of read and write flags for each permission, dropping flags that are false and
 * removing a permission's entry once it has no flags left. Each setter loads or creates the map,
 * sets one flag, and then saveOrRemove prunes the map and writes it back.
 */
package com.valritor.sweets4;

class PermissionStore extends JsonMap {
    public final void setReadAll(boolean value) {
        setRead("*", value);
    }

    public final void setRead(String permission, boolean value) {
        JsonMap permissions = getOrCreate(permission);
        permissions.putBoolean("read", value);
        saveOrRemove(permission, permissions);
    }

    public final void setWrite(String permission, boolean value) {
        JsonMap permissions = getOrCreate(permission);
        permissions.putBoolean("write", value);
        saveOrRemove(permission, permissions);
    }

    public final PermissionStore setup() {
        super.init();
        return this;
    }

    public final JsonMap getOrCreate(String permission) {
        JsonValue permissions = getRaw(permission);
        if (permissions == null) {
            // A missing entry yields a new map, which is stored only when saveOrRemove puts it.
            return new JsonMap().init();
        }
        return (JsonMap) Util.cast(JsonMap.class, permissions);
    }

    public final JsonMap pruneDefaults(JsonMap permissions) {
        MapKeyStack keys = permissions.keyStack().iterator();
        while (keys.hasNext()) {
            String key = keys.pop();
            // Any key whose boolean reads false is removed; for example, {read:true, write:false}
            // becomes {read:true}.
            if (!permissions.getBoolean(key, false)) {
                permissions.remove(key);
            }
        }
        return permissions;
    }

    public final void saveOrRemove(String permission, JsonMap permissions) {
        JsonMap pruned = pruneDefaults(permissions);
        if (pruned.entries.size() == 0) {
            remove(permission);
        } else {
            put(permission, pruned);
        }
    }
}
