/*
 * Immutable value holding a title resource id, a directory string and a flag. Two instances are
 * equal only when all three match, and hashCode mixes the same three fields, keeping it consistent
 * with equals.
 */
package app.permission2;

import kotlin.jvm.internal.Intrinsics;

public final class QueryObject {
    public final String dir;
    public final int flag;
    public final int titleRes;

    public QueryObject(int titleRes, String dir, int flag) {
        this.titleRes = titleRes;
        this.dir = dir;
        this.flag = flag;
    }

    public final String getDir() {
        return this.dir;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof QueryObject)) {
            return false;
        } else {
            QueryObject that = (QueryObject) other;
            if (this.titleRes != that.titleRes) {
                return false;
            } else if (!Intrinsics.areEqual(this.dir, that.dir)) {
                return false;
            } else {
                return this.flag == that.flag;
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = this.titleRes;
        // For example titleRes 2, flag 3 and a dir hash h give (2*31+h)*31+3 = 1925+31h.
        return (hash * 31 + this.dir.hashCode()) * 31 + this.flag;
    }

    @Override
    public String toString() {
        return "QueryObject(titleRes=" + this.titleRes + ", dir=" + this.dir + ", flag=" + this.flag + ")";
    }
}
