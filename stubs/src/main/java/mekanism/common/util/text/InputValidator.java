// Stand-in for Mekanism's InputValidator: which characters a text field accepts.
package mekanism.common.util.text;

@FunctionalInterface
public interface InputValidator {
    InputValidator ALL = c -> true;
    InputValidator DIGIT = c -> c >= '0' && c <= '9';

    boolean isValid(char c);
}
