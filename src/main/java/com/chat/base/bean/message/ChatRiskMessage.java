/*
 * Plain holder for a named notice with an int display type and a redirect made of an int type, a
 * label and a target value. It only stores what the setters receive.
 */
package com.chat.base.bean.message;

public class ChatRiskMessage {
    private String name;
    private int show_type;
    /**
     * The redirect type is an int while its text and value are strings, and nothing here ties the
     * three together.
     */
    private int redirect_type;
    private String redirect_text;
    private String redirect_value;

    public String getName() {
        return name;
    }

    public String getRedirect_text() {
        return redirect_text;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_value() {
        return redirect_value;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirect_text(String redirect_text) {
        this.redirect_text = redirect_text;
    }

    public void setRedirect_type(int redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setRedirect_value(String redirect_value) {
        this.redirect_value = redirect_value;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }
}
