/*
 * Public fields with no constructor; each stays null until assigned.
 */
package mobi.miveza.dalnotro.model;

/**
 * One user review shown on the paywalls: its title, text and author.
 */
public class UserReview {
    public String title;
    public String content;
    public String user;
}
