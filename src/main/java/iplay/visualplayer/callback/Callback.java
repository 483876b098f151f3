/*
 * Declares a parameterless callback whose single invoke method returns nothing.
 */
package iplay.visualplayer.callback;

public interface Callback {
    void invoke();
}
