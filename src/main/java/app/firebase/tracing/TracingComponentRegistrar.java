/*
 * Rebuilds a registrar's component list. Each named component's factory is wrapped so that
 * creating it happens between ComponentTrace.push of its name and pop. Unnamed components pass
 * through unchanged, and the list keeps the registrar's order.
 */
package app.firebase.tracing;

import app.components.Component;
import app.components.ComponentRegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> tracedComps = new ArrayList<>();
    for (Component<?> comp : registrar.getComponents()) {
      String string = comp.getName();
      if (string != null) {
        // comp is reassigned below, so the lambda captures this separate final reference to call
        // the original factory.
        Component originComp = comp;
        comp = originComp.withFactory(
                container -> {
                  try {
                    ComponentTrace.push(string);
                    return originComp.getFactory().create(container);
                  } finally {
                    ComponentTrace.pop();
                  }
                }
        );
      }
      tracedComps.add(comp);
    }
    return tracedComps;
  }
}
