/*
 * A unit of work defined by two abstract methods, execute and getResult, with an untyped result.
 */
package app.task;

public abstract class Task {

    public abstract void execute();

    public abstract Object getResult();
}
