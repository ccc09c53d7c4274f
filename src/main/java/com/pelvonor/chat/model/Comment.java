/*
 * Public fields only: two User fields, the content text, and created_at as a string.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/** A comment on a moment. */
public class Comment implements Serializable {

    public String id;
    public User created_by_user;
    public User to_user;
    public String content;
    public String created_at;
}
