/* Stand-in for the LitePal library (org.litepal), which no registry serves: the base class of the
 * stored models. */
package org.litepal.crud;

import java.util.Arrays;

public class LitePalSupport {

    /**
     * Stores this object: updates its row when its id names one, otherwise inserts a new row and
     * puts the new row id into the id field.
     */
    public boolean save() {
        return Mapper.save(this);
    }

    /** Writes every stored field but id into row id; the number of rows changed. */
    public int update(long id) {
        return Mapper.update(this, "id=?", new String[]{String.valueOf(id)});
    }

    /** Writes every stored field but id into the rows matching (clause, args...), or all rows. */
    public int updateAll(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return Mapper.update(this, null, null);
        }
        return Mapper.update(this, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** Deletes the row of this object's id; the number of rows deleted. */
    public int delete() {
        return Mapper.delete(this);
    }
}
