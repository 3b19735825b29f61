// Stand-in for the Play services task listener holder that reports a cancelled task: its lock and
// the cancel listener it calls (null once removed).
package callbacks;

public class CancelNotifier {
    public final Object lock = new Object();
    public Object listener;
}
