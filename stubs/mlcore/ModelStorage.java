// Replacement for the ML core library's model storage type (not the real library): the project
// only holds one, so it has no members.
package mlcore;

public class ModelStorage {
}
