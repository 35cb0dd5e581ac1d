package io.nordanix.readyapi;

/** Asks the user a yes/no question. */
interface Confirmer {

    boolean confirm(String question, String title);
}
