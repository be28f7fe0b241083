package loggerdata;

/** The server's record of one logger (its device message); the screens read no field of it. */
public class LoggerDevice {
}
