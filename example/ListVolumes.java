/*
 * For each path given as an argument, or else each root NativeDisk lists, prints its volume,
 * validity and used bytes.
 */
import com.dalralin.nat.NativeDisk;
import com.dalralin.nat.NativeException;

public class ListVolumes {

    public static void main(String[] args) {
        for (String path : args.length > 0 ? args : NativeDisk.listRoots()) {
            try {
                NativeDisk vol = NativeDisk.getVolume(path);
                System.out.println(vol + " valid=" + vol.isValid() + " usage=" + vol.getUsageBytes());
            } catch (NativeException e) {
                // A failed lookup prints its message and the loop continues with the next path.
                System.out.println(e.getMessage());
            }
        }
    }

}
