package com.galtezo.zeocircuit.model;

public class UndoModel {

    public long stop_id;
    public long last_done_time;

    public UndoModel() {
    }

    public UndoModel(long id) {
        this.stop_id = id;
    }

    // Entries are considered equal when they refer to the same stop.
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UndoModel)) {
            return false;
        }
        return this.stop_id == ((UndoModel) obj).stop_id;
    }

    @Override
    public int hashCode() {
        // Matches equals, since the same stop_id gives the same hash. Only the low 32 bits of
        // stop_id count.
        return 31 + (int) this.stop_id;
    }

}
