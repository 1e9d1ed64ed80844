/*
 * Abstract class with nothing inside; it defines no state to manage.
 */
package inspector;

public abstract class FrameStub {
}
