/*
 * Turns seven negative codes into fixed positive ones, such as -500 to 4407 and -213 to 4605, and
 * returns any other input unchanged, so 7 stays 7.
 */
package camera.error;

public abstract class CameraErrorCodeMapper {

    public static int mapErrorCode(int i) {
        if (i == -214) {
            return 3201;
        }
        if (i == -500) {
            return 4407;
        }
        if (i == -501) {
            return 4405;
        }
        if (i == -502) {
            return 4103;
        }
        if (i == -2110011) {
            return 3205;
        }
        if (i == -21) {
            return 4606;
        }
        if (i != -213) {
            return i;
        }
        return 4605;
    }
}
