package app.core.shared.model;

import com.galtezo.zeocircuit.model.Stop;

/**
 * The reply to saving a searched stop as a favourite: {status, code, message, data: {stop}}.
 */
public class ApiResponse {

    public boolean status;
    public int code;
    public String message;
    public Data data;

    public static class Data {

        public Stop stop;
    }
}
