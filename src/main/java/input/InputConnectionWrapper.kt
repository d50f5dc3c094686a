package input

/** Content committed by an input method; [impl] is an InputContentHolder. */
class InputConnectionWrapper(val impl: Any)
