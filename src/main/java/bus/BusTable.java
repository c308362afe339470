package bus;

/**
 * Marks an event table: an interface whose methods each name one event and return its BusEvent.
 * ModularBus gives a working instance of each table.
 */
public interface BusTable {
}
