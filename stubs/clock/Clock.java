// Replacement for Google Play services' clock type (not the real library): the project only
// passes clocks along, so it has no members.
package clock;

public interface Clock {
}
