/*
 * Data holder for saved billing details. Deserialisation fills the private fields, and callers
 * read them through getters. Nothing here sets or checks the values, so any field, including the
 * nested state, can be null.
 */
package b.w.a.v0;

/**
 * The billing details saved for Pix and Boleto payments.
 */
public class CustomerBillingInfo {

    private String phone;
    private String cpf;
    private String street;
    private String zip;
    private String city;
    private State state;

    public String getPhone() {
        return phone;
    }

    public String getCpf() {
        return cpf;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public State getState() {
        return state;
    }

    /**
     * In the reply the state is an object carrying a name, not a plain string.
     */
    public static class State {

        private String name;

        public String getName() {
            return name;
        }
    }
}
