package fm.icelink;

// Stand-in for fm.icelink.AecContext from the IceLink SDK, which no registry serves: what an acoustic echo canceller is made of: the processor and the sink that mixes what is played out.
public abstract class AecContext {
    public abstract AudioSink createOutputMixerSink(AudioConfig config);

    public abstract AecPipe createProcessor();
}
