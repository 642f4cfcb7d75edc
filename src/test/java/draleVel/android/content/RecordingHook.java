package draleVel.android.content;

import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A plug-in that records each phase it is asked about and answers BEFORE with a set result. */
public class RecordingHook extends TimingHook {
    public final List<String> calls = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();
    public Handler2.Result before = new Handler2.Result(true, null);

    @Override
    public Object invoke(Enum<?> phase, Object instance, Method method, Object[] args, Object context) {
        calls.add(phase + " " + method.getName());
        this.args.add(args);
        return phase == HookPhase.BEFORE ? before : context;
    }
}
